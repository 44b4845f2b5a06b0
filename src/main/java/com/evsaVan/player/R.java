package com.evsaVan.player;

public final class R {
   private R() {
   }
}
