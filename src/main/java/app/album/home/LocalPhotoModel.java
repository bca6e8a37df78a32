/*
 * Holds one local photo: id, file path, optional thumbnail, modify time, display time text,
 * optional parent type and name, and added time. equals, hashCode and toString each cover all
 * eight fields, so two instances with the same values are equal and hash alike; PhotoItemModel
 * passes this hash to its base class.
 */
package app.album.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class LocalPhotoModel {
	public final long id;
	@NonNull
	public final String path;
	/**
	 * thumb is the only non-final field, and equals and hashCode both read it, so changing it
	 * while the object sits in a hash-based collection leaves it filed under its old hash.
	 */
	public String thumb;
	public final long modifyTime;
	@NonNull
	public final String timeStr;
	@Nullable
	public final String parentType;
	@Nullable
	public final String parentName;
	@Nullable
	public final Long addedTime;

	public LocalPhotoModel(
			long id,
			@NonNull String path,
			String thumb,
			long modifyTime,
			@NonNull String timeStr,
			@Nullable String parentType,
			@Nullable String parentName,
			@Nullable Long addedTime
	) {
		this.id = id;
		this.path = path;
		this.thumb = thumb;
		this.modifyTime = modifyTime;
		this.timeStr = timeStr;
		this.parentType = parentType;
		this.parentName = parentName;
		this.addedTime = addedTime;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof LocalPhotoModel)) return false;
		LocalPhotoModel other = (LocalPhotoModel) obj;
		// Nullable fields are compared through Intrinsics.areEqual, which treats two nulls as
		// equal.
		return id == other.id &&
			Intrinsics.areEqual(path, other.path) &&
			Intrinsics.areEqual(thumb, other.thumb) &&
			modifyTime == other.modifyTime &&
			Intrinsics.areEqual(timeStr, other.timeStr) &&
			Intrinsics.areEqual(parentType, other.parentType) &&
			Intrinsics.areEqual(parentName, other.parentName) &&
			Intrinsics.areEqual(addedTime, other.addedTime);
	}

	@Override
	public int hashCode() {
		// Uses the usual 31-multiplier hash: Long.hashCode folds the high and low 32 bits, so id 5
		// contributes 5, and each null field adds 0 before the next multiply.
		int result = Long.hashCode(id);
		result = 31 * result + path.hashCode();
		result = 31 * result + (thumb == null ? 0 : thumb.hashCode());
		result = 31 * result + Long.hashCode(modifyTime);
		result = 31 * result + timeStr.hashCode();
		result = 31 * result + (parentType == null ? 0 : parentType.hashCode());
		result = 31 * result + (parentName == null ? 0 : parentName.hashCode());
		return 31 * result + (addedTime == null ? 0 : addedTime.hashCode());
	}

	@NonNull
	@Override
	public String toString() {
		return "LocalPhotoModel(id=" + id +
				", path=" + path +
				", thumb=" + thumb +
				", modifyTime=" + modifyTime +
				", timeStr=" + timeStr +
				", parentType=" + parentType +
				", parentName=" + parentName +
				", addedTime=" + addedTime + ')';
	}
}
