/*
 * An empty subclass of Instrumentation that adds no behaviour of its own.
 */
package com.caltador.yuecai.utils.accessibilityService;

import android.app.Instrumentation;

public class StringInstrumentation extends Instrumentation {
}
