package com.syvavia.App

import com.syvavia.core.domain.account.AccountLogout
import com.syvavia.core.domain.auth.AuthIsAuthenticated
import com.syvavia.core.domain.auth.amitypushnoti.AuthAmityPushNotiTokenClear
import com.syvavia.core.domain.auth.amitypushnoti.AuthAmityPushNotiTokenCurrent
import com.syvavia.core.domain.auth.amitypushnoti.AuthAmityPushNotiTokenFresh
import com.syvavia.core.domain.auth.rnrtoken.AuthRnRTokenClear
import com.syvavia.core.domain.auth.rnrtoken.AuthRnRTokenFresh
import com.syvavia.core.domain.auth.token.AuthTokenCurrent
import com.syvavia.core.domain.auth.token.AuthTokenFresh
import com.syvavia.core.domain.database.EraseLocalDatabases
import com.syvavia.core.domain.external.ExternalDomain
import com.syvavia.core.domain.external.phone.ExternalPhoneSave
import com.syvavia.core.domain.socket.AdminAddress
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.domain.socket.action.SocketConnect
import com.syvavia.core.domain.socket.action.SocketDisconnect
import com.syvavia.core.domain.socket.action.SocketSendMessage
import javax.inject.Inject

/**
 * The use cases code without a component of its own reaches through Eko.app().domain.
 */
class AppDomain @Inject constructor(
    val http: HttpAddress,
    val admin: AdminAddress,
    val userAuthenticated: AuthIsAuthenticated,
    val token: AuthTokenCurrent,
    val tokenFresh: AuthTokenFresh,
    val eraseAccount: EraseLocalDatabases,
    val accountLogout: AccountLogout,
    val externalPhoneUpdate: ExternalPhoneSave,
    val external: ExternalDomain,
    val rnrTokenClear: AuthRnRTokenClear,
    val rnrTokenFresh: AuthRnRTokenFresh,
    val amityPushNotiTokenClear: AuthAmityPushNotiTokenClear,
    val amityPushNotiTokenCurrent: AuthAmityPushNotiTokenCurrent,
    val amityPushNotiTokenFresh: AuthAmityPushNotiTokenFresh,
    val socketConnect: SocketConnect,
    val socketDisconnect: SocketDisconnect,
    val socketSend: SocketSendMessage
)
