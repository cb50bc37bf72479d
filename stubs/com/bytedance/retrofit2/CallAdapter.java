// Stand-in for the Retrofit fork under com.bytedance.retrofit2 (outside code), written from its callers.
package com.bytedance.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/** Turns a Call into the type a service method returns (a Call itself, an Rx Single, ...). */
public interface CallAdapter<R, T> {
    /** The type the response body is converted to. */
    Type responseType();

    T adapt(Call<R> call);

    /** Makes adapters for the return types it knows; it returns null for the others. */
    abstract class Factory {
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            Type argument = type.getActualTypeArguments()[index];
            if (argument instanceof WildcardType) {
                return ((WildcardType) argument).getUpperBounds()[0];
            }
            return argument;
        }

        protected static Class<?> getRawType(Type type) {
            if (type instanceof Class<?>) {
                return (Class<?>) type;
            }
            if (type instanceof ParameterizedType) {
                return (Class<?>) ((ParameterizedType) type).getRawType();
            }
            if (type instanceof GenericArrayType) {
                Type component = ((GenericArrayType) type).getGenericComponentType();
                return java.lang.reflect.Array.newInstance(getRawType(component), 0).getClass();
            }
            if (type instanceof TypeVariable || type instanceof WildcardType) {
                return Object.class;
            }
            throw new IllegalArgumentException("Unexpected type " + type);
        }
    }
}
