/*
 * A mutable, nullable bundle of sign state, sign type and result.
 */
package com.edu.classroom.signin.state

import edu.drariza.signin.SignType

data class SignInTypeWrapper (
        var signState: SignState?,
        var signType: SignType?,
        var signInResult: SignInResult?
)
