/*
 * Static setters that fill the injectable fields of a BoardManagerImpl one at a time after it has
 * been constructed. Both board factories in this document call all twelve on each new instance
 * before returning it. Each method writes its argument straight into the target field with no
 * checks, so a null argument leaves that field null, and a second call replaces the earlier value.
 * The fields are assigned directly from this class, so they must stay visible to the package. The
 * annotation string on each method names the field it fills, which is not always what the method
 * name suggests.
 */
package com.edu.classroom.board;

import android.content.Context;

import com.edu.classroom.authorize.group.GroupAuthSource;
import com.edu.classroom.base.account.AccountInfo;
import com.edu.classroom.base.setting.ClassroomSettings;
import com.edu.classroom.doodle.callback.DoodleRepository;
import com.edu.classroom.doodle.callback.ShapeDrawer;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.doodle.out.DoodleErrorReporter;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;

public final class BoardManagerInjector {

    /**
     * Stores the AccountInfo in accountInfo.
     */
    @InjectedFieldSignature("com.edu.classroom.board.BoardManagerImpl.accountInfo")
    public static void injectAccount(BoardManagerImpl boardManagerImpl, AccountInfo accountInfo) {
        boardManagerImpl.accountInfo = accountInfo;
    }

    /**
     * Stores the GroupAuthSource in authorizeManager.
     */
    @InjectedFieldSignature("com.edu.classroom.board.BoardManagerImpl.authorizeManager")
    public static void injectAuthorizer(BoardManagerImpl boardManagerImpl, GroupAuthSource groupAuthSource) {
        boardManagerImpl.authorizeManager = groupAuthSource;
    }

    /**
     * Stores the BoardReleasable in the field named boardProvider, not a field named after
     * releasing.
     */
    @InjectedFieldSignature("com.edu.classroom.board.BoardManagerImpl.boardProvider")
    public static void injectReleasable(BoardManagerImpl boardManagerImpl, BoardReleasable boardReleasable) {
        boardManagerImpl.boardProvider = boardReleasable;
    }

    /**
     * Stores the Context in context.
     */
    @InjectedFieldSignature("com.edu.classroom.board.BoardManagerImpl.context")
    public static void injectContext(BoardManagerImpl boardManagerImpl, Context context) {
        boardManagerImpl.context = context;
    }

    /**
     * Fills dataProvider with the DoodleRepository; go by the signature string and the assignment,
     * not the method name, to see which field is set.
     */
    @InjectedFieldSignature("com.edu.classroom.board.BoardManagerImpl.dataProvider")
    public static void injectEventBus(BoardManagerImpl boardManagerImpl, DoodleRepository doodleRepository) {
        boardManagerImpl.dataProvider = doodleRepository;
    }

    /**
     * Stores the DoodleErrorReporter in doodleLogger.
     */
    @InjectedFieldSignature("com.edu.classroom.board.BoardManagerImpl.doodleLogger")
    public static void injectDoodleOut(BoardManagerImpl boardManagerImpl, DoodleErrorReporter doodleErrorReporter) {
        boardManagerImpl.doodleLogger = doodleErrorReporter;
    }

    /**
     * Stores the ShapeDrawer in doodleSender, despite the method name.
     */
    @InjectedFieldSignature("com.edu.classroom.board.BoardManagerImpl.doodleSender")
    public static void injectBoardProvider(BoardManagerImpl boardManagerImpl, ShapeDrawer shapeDrawer) {
        boardManagerImpl.doodleSender = shapeDrawer;
    }

    /**
     * Stores the FsmManager in fsmManager.
     */
    @InjectedFieldSignature("com.edu.classroom.board.BoardManagerImpl.fsmManager")
    public static void injectStateMachine(BoardManagerImpl boardManagerImpl, FsmManager fsmManager) {
        boardManagerImpl.fsmManager = fsmManager;
    }

    /**
     * Stores the MessageSession in messageDispatcher.
     */
    @InjectedFieldSignature("com.edu.classroom.board.BoardManagerImpl.messageDispatcher")
    public static void injectMessageHandler(BoardManagerImpl boardManagerImpl, MessageSession messageSession) {
        boardManagerImpl.messageDispatcher = messageSession;
    }

    /**
     * Stores the PageDataProvider in pageManager.
     */
    @InjectedFieldSignature("com.edu.classroom.board.BoardManagerImpl.pageManager")
    public static void injectPageApi(BoardManagerImpl boardManagerImpl, PageDataProvider pageDataProvider) {
        boardManagerImpl.pageManager = pageDataProvider;
    }

    /**
     * The String argument lands in roomId, so callers pass the room id here whatever the method
     * name says.
     */
    @InjectedFieldSignature("com.edu.classroom.board.BoardManagerImpl.roomId")
    @Named
    public static void injectAppName(BoardManagerImpl boardManagerImpl, String roomId) {
        boardManagerImpl.roomId = roomId;
    }

    /**
     * Stores the ClassroomSettings in classroomSettings.
     */
    @InjectedFieldSignature("com.edu.classroom.board.BoardManagerImpl.classroomSettings")
    public static void injectSettings(BoardManagerImpl boardManagerImpl, ClassroomSettings classroomSettings) {
        boardManagerImpl.classroomSettings = classroomSettings;
    }
}
