package com.google.games.base;

/**
 * Told by GameHelper how a sign-in ended.
 */
public interface GameHelperListener
{
  void onSignInFailed();

  void onSignInSucceeded();
}
