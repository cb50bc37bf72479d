/*
 * Gathers the per-feature settings into one object. A Builder collects each sub-config in one of
 * two ways: a configure call runs a block on a fresh sub-builder, or a field is assigned directly.
 * build() then fills every sub-config that is still unset with its defaults and hands itself to
 * the private constructor, which copies the references. build() must run last, because the
 * constructor reads lateinit fields and any unset one would throw.
 */
package com.edu.classroom.base.config

public class ClassroomFeatureConfig private constructor(builder: Builder) {
    /**
     * Readable everywhere but assignable only inside this class; the four val fields below can
     * never change after construction.
     */
    public var roomConfig: RoomConfig
        private set

    public var buzzerConfig: BuzzerConfig
        private set

    public var quizConfig: QuizConfig
        private set

    public var courseWareConfig: CourseWareConfig
        private set

    public val boardConfig: BoardConfig

    public val rtcConfig: RtcConfig

    public val playerConfig: PlayerConfig

    public val ringConfig: RingConfig

    init {
        this.roomConfig = builder._roomConfig
        this.buzzerConfig = builder._buzzerConfig
        this.quizConfig = builder._quizConfig
        this.courseWareConfig = builder._courseWareConfig
        this.boardConfig = builder._boardConfig
        this.rtcConfig = builder._RtcConfig
        this.playerConfig = builder._playerConfig
        this.ringConfig = builder._ringConfig
        // the game config is read but not kept
        builder._gameConfig
    }

    @ClassroomConfigDsl
    public class Builder {
        /**
         * These are public lateinit fields, so they may be assigned directly. Buzzer, courseware,
         * game and ring configs have no configure method, so direct assignment is the only way to
         * set them. Reading any of these fields before it is set throws.
         */
        public lateinit var _roomConfig: RoomConfig

        public lateinit var _buzzerConfig: BuzzerConfig

        public lateinit var _quizConfig: QuizConfig

        public lateinit var _courseWareConfig: CourseWareConfig

        public lateinit var _boardConfig: BoardConfig

        public lateinit var _RtcConfig: RtcConfig

        public lateinit var _gameConfig: GameConfig

        public lateinit var _playerConfig: PlayerConfig

        public lateinit var _ringConfig: RingConfig

        /**
         * Builds a BoardConfig from defaults altered by block and replaces any earlier board
         * config, so of two calls only the second counts. Example: a block that sets drawGrid =
         * false gives a config that keeps lineSpacing 1.1 and fontScale 1.0.
         */
        public fun configureBoard(block: Function1<BoardConfig.Builder, Unit>) {
            this._boardConfig = BoardConfig.Builder().also(block).build()
        }

        public fun configureQuiz(block: Function1<QuizConfig.Builder, Unit>) {
            this._quizConfig = QuizConfig.Builder().also(block).build()
        }

        public fun configureRoom(block: Function1<RoomConfig.Builder, Unit>) {
            this._roomConfig = RoomConfig.Builder().also(block).build()
        }

        public fun configureRtc(block: Function1<RtcConfig.Builder, Unit>) {
            this._RtcConfig = RtcConfig.Builder().also(block).build()
        }

        public fun configurePlayer(block: Function1<PlayerConfig.Builder, Unit>) {
            this._playerConfig = PlayerConfig.Builder().also(block).build()
        }

        /**
         * Checks isInitialized so values already set survive and only the gaps get defaults. The
         * game config is filled too, so the constructor's read of it does not throw.
         */
        public fun build(): ClassroomFeatureConfig {
            if (!this::_roomConfig.isInitialized) {
                this._roomConfig = RoomConfig.Builder().build()
            }
            if (!this::_buzzerConfig.isInitialized) {
                this._buzzerConfig = BuzzerConfig.Builder().build()
            }
            if (!this::_quizConfig.isInitialized) {
                this._quizConfig = QuizConfig.Builder().build()
            }
            if (!this::_courseWareConfig.isInitialized) {
                this._courseWareConfig = CourseWareConfig.Builder().build()
            }
            if (!this::_boardConfig.isInitialized) {
                this._boardConfig = BoardConfig.Builder().build()
            }
            if (!this::_RtcConfig.isInitialized) {
                this._RtcConfig = RtcConfig.Builder().build()
            }
            if (!this::_gameConfig.isInitialized) {
                this._gameConfig = GameConfig.Builder().build()
            }
            if (!this::_playerConfig.isInitialized) {
                this._playerConfig = PlayerConfig.Builder().build()
            }
            if (!this::_ringConfig.isInitialized) {
                this._ringConfig = RingConfig.Builder().build()
            }
            return ClassroomFeatureConfig(this)
        }
    }
}
