/*
 * Keeps one process-wide ClassroomInstance in a static field. getInstance returns null until
 * setInstance stores a value, and a later setInstance call replaces it.
 */
package com.edu.classroom.core;

public final class ClassroomInstance {

    private static ClassroomInstance instance;

    private ClassroomInstance(){

    }

    public static final class Utils2{

        private Utils2(){

        }



    }


    public static final ClassroomInstance getInstance(){

        return instance;
    }

    public static final void setInstance(ClassroomInstance instance){

        ClassroomInstance.instance = instance;

    }



}
