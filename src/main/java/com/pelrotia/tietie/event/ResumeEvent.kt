package com.pelrotia.tietie.event

/** Posted when the school feed page resumes. */
class ResumeEvent
