/*
 * Holds only rlyid, the reply id of the best answer.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 最佳答案
 */
public class BestAnswerBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int rlyid = 0;
}
