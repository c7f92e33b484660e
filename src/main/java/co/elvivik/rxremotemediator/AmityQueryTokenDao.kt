package co.elvivik.rxremotemediator

/**
 * The DAO of the stored query tokens ([AmityQueryToken]); the database exposes it so that paging
 * mediators can keep their tokens.
 */
interface AmityQueryTokenDao
