/*
 * Reply holder for PhoneTypeByUA; phone stays null on error or when the reply leaves it out.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.PhoneTypeBean;

/**
 * 按UA获取机型
 */
public class PhoneTypeByUaPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;

	public PhoneTypeBean phone;
}
