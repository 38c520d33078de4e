package com.garneria.android

import com.garneria.android.backend.BackendStandIn
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Holds back the answers to the requests that [held] picks, as a slow network would, until the returned latch is counted down. */
fun BackendStandIn.holdReplies(held: (RecordedRequest) -> Boolean): CountDownLatch {
    val release = CountDownLatch(1)
    val answer = server.dispatcher
    server.dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            if (held(request)) release.await(10, TimeUnit.SECONDS)
            return answer.dispatch(request)
        }
    }
    return release
}
