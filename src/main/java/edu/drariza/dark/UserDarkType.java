/*
 * Wire enum of three constants numbered 0 to 2, with an adapter that converts between those
 * numbers and the constants.
 */
package edu.drariza.dark;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserDarkType implements WireEnum
{
    UserDarkTypeUnknown(0)
            ,
    UserDarkTypeSecond(1)
            ,
    UserDarkTypeWhole(2);

    public static final ProtoAdapter<UserDarkType> ADAPTER;
    private final int value;

    static
    {
        ADAPTER = new ProtoAdapter_UserDarkType();
    }

    private UserDarkType(int value)
    {
        this.value = value;
    }

    /**
     * Maps a wire number to its constant and returns null for anything outside 0 to 2.
     */
    public static UserDarkType fromValue(int value)
    {
        switch (value)
        {
            case 0:
                return UserDarkTypeUnknown;
            case 1:
                return UserDarkTypeSecond;
            case 2:
                return UserDarkTypeWhole;
            default:
                // A null here makes EnumAdapter raise EnumConstantNotFoundException during
                // decoding, and the message adapters catch it to keep the value as an unknown
                // field.
                return null;
        }
    }

    /**
     * The number written on the wire for this constant.
     */
    public int getValue()
    {
        return this.value;
    }

    private static final class ProtoAdapter_UserDarkType extends EnumAdapter<UserDarkType>
    {
        ProtoAdapter_UserDarkType()
        {
            super(UserDarkType.class);
        }

        @Override
        protected UserDarkType fromValue(int value)
        {
            return UserDarkType.fromValue(value);
        }
    }
}
