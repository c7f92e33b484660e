package com.syvavia.presentation.chatroom.fragment

import com.syvavia.data.message.datastore.local.MessageLocalDataStoreImpl
import com.syvavia.data.message.datastore.remote.MessageRemoteDataStoreImpl
import com.syvavia.data.message.repository.MessageRepository
import com.syvavia.data.message.repository.MessageRepositoryImpl
import com.syvavia.data.messagedraft.datastore.MessageDraftDataStoreImpl
import com.syvavia.data.messagedraft.repository.MessageDraftRepository
import com.syvavia.data.messagedraft.repository.MessageDraftRepositoryImpl
import com.syvavia.domain.chatroom.ChatRoomDraftGetUseCase
import com.syvavia.domain.chatroom.ChatRoomDraftSaveUseCase
import com.syvavia.domain.message.LastMessageGetUC
import com.syvavia.domain.message.MessageGetUseCase
import com.syvavia.domain.message.MessagePostbackUC
import com.syvavia.domain.message.RetryPendingSyncMessagesUseCase
import com.syvavia.eko.Fragments.CommentFragment
import com.syvavia.presentation.chatroom.view.compose.ComposeView
import com.syvavia.presentation.chatroom.view.compose.mention.ComposeViewMentionsPresenter
import com.syvavia.thread_.activity.DeprecatedThreadFragment

import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides

/**
 * Gives a legacy chat room screen (thread screen, comment screens) its presenter. The screen and
 * its compose bar are given at creation.
 */
@Component(modules = [ChatRoomFragmentModule::class])
interface ChatRoomFragmentComponent {

    fun inject(fragment: DeprecatedThreadFragment)

    fun inject(fragment: CommentFragment)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance view: ChatRoomFragmentContract.View,
            @BindsInstance composeView: ComposeView
        ): ChatRoomFragmentComponent
    }
}

@Module
class ChatRoomFragmentModule {

    @Provides
    fun messageRepository(): MessageRepository =
        MessageRepositoryImpl(MessageLocalDataStoreImpl(), MessageRemoteDataStoreImpl())

    @Provides
    fun messageDraftRepository(): MessageDraftRepository = MessageDraftRepositoryImpl(MessageDraftDataStoreImpl())

    @Provides
    fun mentionsPresenter(composeView: ComposeView) = ComposeViewMentionsPresenter(composeView)

    @Provides
    fun presenter(
        view: ChatRoomFragmentContract.View,
        mentionsPresenter: ComposeViewMentionsPresenter,
        draftGetUC: ChatRoomDraftGetUseCase,
        draftSaveUC: ChatRoomDraftSaveUseCase,
        messageGetUC: MessageGetUseCase,
        lastMessageGetUC: LastMessageGetUC,
        messagePostbackUC: MessagePostbackUC,
        retryPendingSyncMessagesUseCase: RetryPendingSyncMessagesUseCase
    ): ChatRoomFragmentContract.Presenter = ChatRoomFragmentPresenter(
        view,
        mentionsPresenter,
        draftGetUC,
        draftSaveUC,
        messageGetUC,
        lastMessageGetUC,
        messagePostbackUC,
        retryPendingSyncMessagesUseCase
    )
}
