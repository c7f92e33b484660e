package com.syvavia.ekosdk.internal.data.dao

/** DAO of the posts of feeds (table `post`). */
abstract class PostDao
