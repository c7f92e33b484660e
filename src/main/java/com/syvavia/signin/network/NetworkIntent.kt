package com.syvavia.signin.network

import android.content.Context
import android.content.Intent

/** Opens the network (workspace) list. */
class NetworkIntent(context: Context) : Intent(context, NetworkActivity::class.java)
