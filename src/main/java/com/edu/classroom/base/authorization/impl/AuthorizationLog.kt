/*
 * Single logger object, built with the name authorization, used across the authorization classes.
 */
package com.edu.classroom.base.authorization.impl

import com.edu.classroom.base.log.Logger2

object AuthorizationLog : Logger2("authorization")
