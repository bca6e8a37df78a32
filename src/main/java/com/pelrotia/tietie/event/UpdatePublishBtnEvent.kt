package com.pelrotia.tietie.event

/** The user's school changed: the school feed page redraws its publish button and title. */
class UpdatePublishBtnEvent
