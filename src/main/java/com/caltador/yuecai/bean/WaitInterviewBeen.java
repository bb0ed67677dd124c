/*
 * Empty Serializable class; it declares no fields or methods.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class WaitInterviewBeen implements Serializable {
}
