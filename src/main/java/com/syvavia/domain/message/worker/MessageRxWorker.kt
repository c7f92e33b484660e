package com.syvavia.domain.message.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters

/**
 * Base of the workers that bring messages to the app server (create, edit, delete, retry); the
 * work runs on the io scheduler of RxWorker.
 */
abstract class MessageRxWorker(context: Context, workerParams: WorkerParameters) : RxWorker(context, workerParams)
