/*
 * Exposes whether the user is signed in as observable Boolean LiveData.
 */
package com.edu.classroom.signin.config;

import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;

public interface SignInStatusSource {
  @NotNull
  public LiveData<Boolean> observeSignedIn();
}
