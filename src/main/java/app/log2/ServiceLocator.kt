package app.log2

import app.di.RetrofitUtil

/** Holds the log service that tracked events go to, made on first use. */
class ServiceLocator {
    val logRepository: LogApi by lazy { RetrofitUtil.create(LogApi::class.java) }
}
