/*
 * Creates a new DefaultBoardManager on each get() through its empty constructor, then fills its
 * twelve BoardManagerImpl fields through BoardManagerInjector in a fixed sequence. It follows the
 * same pattern as the playback controller factory, except that the constructor takes no argument,
 * so this factory holds twelve providers instead of thirteen. No instance is cached, and each
 * get() reads every provider exactly once. The constructor and create() take the providers in one
 * positional order, which wiring code has to match.
 */
package com.edu.classroom.board;

import android.content.Context;

import com.edu.classroom.authorize.group.GroupAuthSource;
import com.edu.classroom.base.account.AccountInfo;
import com.edu.classroom.base.setting.ClassroomSettings;
import com.edu.classroom.doodle.callback.DoodleRepository;
import com.edu.classroom.doodle.callback.ShapeDrawer;
import com.edu.classroom.doodle.out.DoodleErrorReporter;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.page.api.PageDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultBoardManagerFactory implements Factory<DefaultBoardManager> {
    private final Provider<GroupAuthSource> authorizeProvider;
    /**
     * Supplies the ShapeDrawer that ends up in the doodleSender field.
     */
    private final Provider<ShapeDrawer> boardProvider;
    private final Provider<AccountInfo> accountProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DoodleErrorReporter> doodleOutProvider;
    /**
     * Supplies the DoodleRepository that ends up in the dataProvider field.
     */
    private final Provider<DoodleRepository> eventProvider;
    /**
     * Supplies the String that ends up in the roomId field.
     */
    private final Provider<String> nameProvider;
    private final Provider<MessageSession> messageProvider;
    private final Provider<PageDataProvider> pageApiProvider;
    /**
     * Supplies the BoardReleasable that ends up in the boardProvider field.
     */
    private final Provider<BoardReleasable> releasableProvider;
    private final Provider<ClassroomSettings> settingsProvider;
    private final Provider<FsmManager> stateMachineProvider;

    /**
     * Each parameter has a distinct Provider type argument, so swapping two fails to compile
     * rather than feeding a value into the wrong field.
     */
    public DefaultBoardManagerFactory(Provider<String> nameProvider, Provider<Context> contextProvider, Provider<ClassroomSettings> settingsProvider, Provider<AccountInfo> accountProvider, Provider<DoodleRepository> eventProvider, Provider<DoodleErrorReporter> doodleOutProvider, Provider<ShapeDrawer> boardProvider, Provider<MessageSession> messageProvider, Provider<PageDataProvider> pageApiProvider, Provider<GroupAuthSource> authorizeProvider, Provider<FsmManager> stateMachineProvider, Provider<BoardReleasable> releasableProvider) {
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
     * Static entry point taking the same twelve providers in the same order as the constructor.
     */
    public static DefaultBoardManagerFactory create(Provider<String> nameProvider, Provider<Context> contextProvider, Provider<ClassroomSettings> settingsProvider, Provider<AccountInfo> accountProvider, Provider<DoodleRepository> eventProvider, Provider<DoodleErrorReporter> doodleOutProvider, Provider<ShapeDrawer> boardProvider, Provider<MessageSession> messageProvider, Provider<PageDataProvider> pageApiProvider, Provider<GroupAuthSource> authorizeProvider, Provider<FsmManager> stateMachineProvider, Provider<BoardReleasable> releasableProvider) {
        return new DefaultBoardManagerFactory(nameProvider, contextProvider, settingsProvider, accountProvider, eventProvider, doodleOutProvider, boardProvider, messageProvider, pageApiProvider, authorizeProvider, stateMachineProvider, releasableProvider);
    }

    /**
     * Returns a manager with none of its fields filled by this method; get() does the injection.
     */
    public static DefaultBoardManager newInstance() {
        return new DefaultBoardManager();
    }

    @Override
    public DefaultBoardManager get() {
        // Construct first, inject after. The @Inject constructor is empty, so every dependency
        // comes from the setter calls that follow and none is visible during construction.
        DefaultBoardManager manager = newInstance();
        BoardManagerInjector.injectAppName(manager, this.nameProvider.get());
        BoardManagerInjector.injectContext(manager, this.contextProvider.get());
        BoardManagerInjector.injectSettings(manager, this.settingsProvider.get());
        BoardManagerInjector.injectAccount(manager, this.accountProvider.get());
        BoardManagerInjector.injectEventBus(manager, this.eventProvider.get());
        BoardManagerInjector.injectDoodleOut(manager, this.doodleOutProvider.get());
        BoardManagerInjector.injectBoardProvider(manager, this.boardProvider.get());
        BoardManagerInjector.injectMessageHandler(manager, this.messageProvider.get());
        BoardManagerInjector.injectPageApi(manager, this.pageApiProvider.get());
        BoardManagerInjector.injectAuthorizer(manager, this.authorizeProvider.get());
        BoardManagerInjector.injectStateMachine(manager, this.stateMachineProvider.get());
        BoardManagerInjector.injectReleasable(manager, this.releasableProvider.get());
        // Returned only after all twelve fields have been assigned.
        return manager;
    }
}
