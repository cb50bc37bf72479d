package edu.drariza.survey;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * The Enum SurveyType.
 */
public enum SurveyType implements WireEnum {
    
    /** The survey type_ unknown. */
    SurveyType_Unknown(0),
    
    /** The survey type_ acquire. */
    SurveyType_Acquire(1),
    
    /** The survey type_ likes. */
    SurveyType_Likes(2);
    
    /**
     * From value.
     *
     * @param value the value
     * @return the survey type
     */
    public static SurveyType fromValue(final int value) {
        // Any number other than 0, 1 or 2 gives null, which the adapter treats as an unknown
        // constant.
        if (value == 0) return SurveyType_Unknown;
        if (value == 1) return SurveyType_Acquire;
        if (value == 2) return SurveyType_Likes;
        return null;
    }
    
    /** The Constant ADAPTER. */
    public static final ProtoAdapter<SurveyType> ADAPTER = new ProtoAdapter_SurveyType();
    /**
     * This is the number written on the wire, not the ordinal. The two match here only because the
     * constants are declared in order 0, 1, 2.
     */
    private final int value;
    
    SurveyType(final int value) { this.value = value; }
    
    @Override
    public final int getValue() { return value; }
    
    /**
     * The Class ProtoAdapter_SurveyType.
     */
    private static final class ProtoAdapter_SurveyType extends EnumAdapter<SurveyType> {
        
        /**
         * Instantiates a new proto adapter_ survey type.
         */
        ProtoAdapter_SurveyType() {
            super(SurveyType .class);
        }
        
        /**
         * A null result here makes EnumAdapter throw EnumConstantNotFoundException, which the
         * message decoders catch.
         */
        @Override
        protected final SurveyType fromValue(final int value) {
            return SurveyType.fromValue(value);
        }
    }
}
