/*
 * Builds BoardPlaybackController instances in two stages. The playback listener goes into the
 * constructor, and the other twelve dependencies are then written into inherited BoardManagerImpl
 * fields through BoardManagerInjector. Because those setters accept a BoardManagerImpl, the
 * controller must extend it. Every get() reads each of the thirteen providers once and returns a
 * new controller, and nothing is cached here. The constructor and create() take the providers in
 * the same positional order, so any wiring code has to keep that order.
 */
package com.edu.classroom.board;

import android.content.Context;

import com.edu.classroom.authorize.group.GroupAuthSource;
import com.edu.classroom.base.account.AccountInfo;
import com.edu.classroom.base.setting.ClassroomSettings;
import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.doodle.callback.DoodleRepository;
import com.edu.classroom.doodle.callback.ShapeDrawer;
import com.edu.classroom.doodle.out.DoodleErrorReporter;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.page.api.PageDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoardSessionFactory implements Factory<BoardPlaybackController> {
    private final Provider<GroupAuthSource> authorizeProvider;
    /**
     * Supplies the ShapeDrawer that ends up in the doodleSender field.
     */
    private final Provider<ShapeDrawer> boardProvider;
    /**
     * Supplies the String that ends up in the roomId field.
     */
    private final Provider<String> nameProvider;
    private final Provider<PlaybackListener> playbackListenerProvider;
    private final Provider<AccountInfo> accountProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DoodleErrorReporter> doodleOutProvider;
    /**
     * Supplies the DoodleRepository that ends up in the dataProvider field.
     */
    private final Provider<DoodleRepository> eventProvider;
    private final Provider<MessageSession> messageProvider;
    private final Provider<PageDataProvider> pageApiProvider;
    /**
     * Supplies the BoardReleasable that ends up in the boardProvider field.
     */
    private final Provider<BoardReleasable> releasableProvider;
    private final Provider<ClassroomSettings> settingsProvider;
    private final Provider<FsmManager> stateMachineProvider;

    /**
     * Parameters follow a different order from the field declarations. Each has a distinct
     * Provider type argument, so a swapped argument fails to compile instead of miswiring
     * silently.
     */
    public BoardSessionFactory(Provider<PlaybackListener> playbackListenerProvider, Provider<String> nameProvider, Provider<Context> contextProvider, Provider<ClassroomSettings> settingsProvider, Provider<AccountInfo> accountProvider, Provider<DoodleRepository> eventProvider, Provider<DoodleErrorReporter> doodleOutProvider, Provider<ShapeDrawer> boardProvider, Provider<MessageSession> messageProvider, Provider<PageDataProvider> pageApiProvider, Provider<GroupAuthSource> authorizeProvider, Provider<FsmManager> stateMachineProvider, Provider<BoardReleasable> releasableProvider) {
        this.playbackListenerProvider = playbackListenerProvider;
        this.nameProvider = nameProvider;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.accountProvider = accountProvider;
        this.eventProvider = eventProvider;
        this.doodleOutProvider = doodleOutProvider;
        this.boardProvider = boardProvider;
        this.messageProvider = messageProvider;
        this.pageApiProvider = pageApiProvider;
        this.authorizeProvider = authorizeProvider;
        this.stateMachineProvider = stateMachineProvider;
        this.releasableProvider = releasableProvider;
    }

    /**
     * Static entry point taking the same thirteen providers in the same order as the constructor.
     */
    public static BoardSessionFactory create(Provider<PlaybackListener> playbackListenerProvider, Provider<String> nameProvider, Provider<Context> contextProvider, Provider<ClassroomSettings> settingsProvider, Provider<AccountInfo> accountProvider, Provider<DoodleRepository> eventProvider, Provider<DoodleErrorReporter> doodleOutProvider, Provider<ShapeDrawer> boardProvider, Provider<MessageSession> messageProvider, Provider<PageDataProvider> pageApiProvider, Provider<GroupAuthSource> authorizeProvider, Provider<FsmManager> stateMachineProvider, Provider<BoardReleasable> releasableProvider) {
        return new BoardSessionFactory(playbackListenerProvider, nameProvider, contextProvider, settingsProvider, accountProvider, eventProvider, doodleOutProvider, boardProvider, messageProvider, pageApiProvider, authorizeProvider, stateMachineProvider, releasableProvider);
    }

    /**
     * Sets only the listener; none of the twelve injected fields is filled by this method, so use
     * get() or run every injector setter before using the controller.
     */
    public static BoardPlaybackController newInstance(PlaybackListener playbackListener) {
        return new BoardPlaybackController(playbackListener);
    }

    @Override
    public BoardPlaybackController get() {
        // The controller is constructed before any field is set, so its constructor cannot rely on
        // the twelve injected values.
        BoardPlaybackController controller = newInstance(this.playbackListenerProvider.get());
        BoardManagerInjector.injectAppName(controller, this.nameProvider.get());
        BoardManagerInjector.injectContext(controller, this.contextProvider.get());
        BoardManagerInjector.injectSettings(controller, this.settingsProvider.get());
        BoardManagerInjector.injectAccount(controller, this.accountProvider.get());
        BoardManagerInjector.injectEventBus(controller, this.eventProvider.get());
        BoardManagerInjector.injectDoodleOut(controller, this.doodleOutProvider.get());
        BoardManagerInjector.injectBoardProvider(controller, this.boardProvider.get());
        BoardManagerInjector.injectMessageHandler(controller, this.messageProvider.get());
        BoardManagerInjector.injectPageApi(controller, this.pageApiProvider.get());
        BoardManagerInjector.injectAuthorizer(controller, this.authorizeProvider.get());
        BoardManagerInjector.injectStateMachine(controller, this.stateMachineProvider.get());
        // The last of the twelve setters; the call order carries no dependency, since each setter
        // writes an independent field.
        BoardManagerInjector.injectReleasable(controller, this.releasableProvider.get());
        // Returned only after all twelve setters have run, so callers receive a fully wired
        // controller.
        return controller;
    }
}
