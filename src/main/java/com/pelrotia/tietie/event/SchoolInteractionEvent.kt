package com.pelrotia.tietie.event

/** Asks the school feed page to fetch its newest school interaction. */
class SchoolInteractionEvent
