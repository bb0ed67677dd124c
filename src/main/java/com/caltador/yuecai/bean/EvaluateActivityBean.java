/*
 * Empty Serializable type with no fields or methods.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class EvaluateActivityBean implements Serializable {

}
