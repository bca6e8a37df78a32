@file:JvmName("AppUtilsKt")
@file:JvmMultifileClass

package app.common2

import app.im.message.BaseMessage
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMMessage

/**
 * Copies the envelope of a Photon message onto an app message: ids, peer, chat type (kept in
 * version), time, status and extras. A message from the IM client's attached user counts as outgoing.
 */
fun copyPhotonFields(message: BaseMessage, photon: PhotonIMMessage) {
    message.localId = photon.id
    message.sessionId = photon.chatWith
    message.version = photon.chatType
    message.senderId = photon.from
    message.groupId = if (photon.chatType == 2) photon.chatWith else photon.to
    message.timestamp = photon.time
    message.status = photon.status
    message.outgoing = photon.from == PhotonIMClient.getInstance().userId
    message.read = photon.status == 5
    message.extras = LinkedHashMap(photon.extra ?: emptyMap())
}

/**
 * The Photon envelope of an app message, without its body; the message type follows the app
 * message's kind (text 2, image 3, voice 4, the rest custom 1).
 */
fun toPhotonMessage(message: BaseMessage): PhotonIMMessage {
    val photon = PhotonIMMessage()
    photon.id = message.localId
    photon.chatType = if (message.version == 2) 2 else 1
    photon.chatWith = message.sessionId
    photon.from = message.senderId
    photon.to = message.sessionId
    photon.time = message.timestamp
    photon.status = message.status
    photon.extra = HashMap(message.extras)
    photon.messageType = when (message.messageType) {
        1 -> 2
        3 -> 3
        2 -> 4
        else -> 1
    }
    return photon
}
