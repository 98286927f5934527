package com.google.games.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.games.GamesClient;

/**
 * Signs the player in to the games service. A player who signed in once is signed in again on
 * each start, until the preference is cleared.
 */
public class GameHelper
{
  static final String PREFS = "GameHelper";
  static final String KEY_SIGNED_IN = "signedIn";

  protected Activity activity;

  protected GameHelperListener listener = null;

  protected int requestCode;

  protected GamesClient gamesClient = null;

  /**
   * The activity may not be attached yet, so nothing reads its context here.
   */
  public GameHelper(Activity activity)
  {
    this.activity = activity;
  }

  public void setup(GameHelperListener listener, int requestCode)
  {
    this.listener = listener;
    this.requestCode = requestCode;
    this.gamesClient = new GamesClient(this.activity);
  }

  public void onStart(Activity activity)
  {
    this.activity = activity;
    if (getPreferences().getBoolean(KEY_SIGNED_IN, false))
      connect();
    else
      this.listener.onSignInFailed();
  }

  public void onStop()
  {
    this.gamesClient.disconnect();
  }

  /**
   * Only results of this helper's own request code are taken.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode != this.requestCode)
      return;
    if (resultCode == Activity.RESULT_OK)
      connect();
    else
      this.listener.onSignInFailed();
  }

  public GamesClient getGamesClient()
  {
    return this.gamesClient;
  }

  public boolean isSignedIn()
  {
    return this.gamesClient != null && this.gamesClient.isConnected();
  }

  public void beginSignIn()
  {
    connect();
  }

  /**
   * Connects, remembers the sign-in for the next start, then tells the listener.
   */
  protected void connect()
  {
    this.gamesClient.connect();
    getPreferences().edit().putBoolean(KEY_SIGNED_IN, true).commit();
    this.listener.onSignInSucceeded();
  }

  protected SharedPreferences getPreferences()
  {
    return this.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }
}
