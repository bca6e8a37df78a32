/*
 * Holds an optional body landmark result and reports how many people it contains.
 */
package com.talvetra.moment.util;

import com.momocv.MMJoint;
import com.momocv.bodylandmark.BodyLandmarkPostInfo;

public class BodyLandData  {
	public BodyLandmarkPostInfo info;

	public Object getInfo() {
		return info;
	}

	/**
	 * Any argument that is not a BodyLandmarkPostInfo, including null, clears the field.
	 */
	public void setInfo(Object info) {
		if (info != null && info instanceof BodyLandmarkPostInfo) {
			this.info = (BodyLandmarkPostInfo) info;
		} else {
			this.info = null;
		}
	}

	/**
	 * Returns -1 when there is no info or no person array, so 0 means an empty array.
	 */
	public int getMulti_personSize() {
		BodyLandmarkPostInfo info = this.info;
		if (info != null) {
			MMJoint[][] multi_person_ = info.multi_person_;
			if (multi_person_ != null) {
				return multi_person_.length;
			}
		}

		return -1;
	}
}
