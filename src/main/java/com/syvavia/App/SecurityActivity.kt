package com.syvavia.App

/**
 * Marks an activity that is itself part of the PIN lock (verify, set up), so the lock is not
 * asked for again on top of it.
 */
interface SecurityActivity
