package com.pelrotia.tietie.friend

import client.project.app.model.FriendSelectItem

/** The friends the send-photo screen offers. */
data class FriendListState(val items: MutableList<FriendSelectItem>?)
