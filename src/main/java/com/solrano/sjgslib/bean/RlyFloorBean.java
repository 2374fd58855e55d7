/*
 * Groups the replies of one floor; floor is null until it is set.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一层楼: 跟帖及其楼中楼
 */
public class RlyFloorBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<RlyBean> floor;
}
