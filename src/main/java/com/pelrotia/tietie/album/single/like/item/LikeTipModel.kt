package com.pelrotia.tietie.album.single.like.item

/** The tip row under a group's title, in the title row's form. */
class LikeTipModel(tips: String) : LikeTextModel(tips)
