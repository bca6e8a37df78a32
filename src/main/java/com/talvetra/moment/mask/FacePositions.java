package com.talvetra.moment.mask;

/**
 * One face position of a sticker's additional info, as the bundle's params carry it.
 */
public class FacePositions {
}
