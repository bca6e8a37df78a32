package app.album.select;

import com.pelrotia.tietie.album.PhotoModel;

import k.s.d.q_2;

/**
 * Passed to PhotoSelectAdapter's super constructor. It declares no members of its own.
 */
public final class PhotoDiffCallback extends q_2.d<PhotoModel> {
}
