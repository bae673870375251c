/*
 * Holds one engine Rule reference; create() returns a new instance through self().
 */
package com.teltatra.gameplay;

public class SessionHolder {
   public com.teltatra.message.Rule engine;


   public static SessionHolder create() {
      return (new SessionHolder()).self();
   }

   public final SessionHolder self() {
      return this;
   }
}
