/*
 * Takes a SignInResult, UNSPECIFIED by default, and optional sign info text, null by default.
 */
package com.edu.classroom.signin.state

class SignInResultInfo(signInResult:SignInResult = SignInResult.UNSPECIFIED, signInfo:String? = null)
