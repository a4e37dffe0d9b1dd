/*
 * Plain holder for one community entry: id, drawable resource, name, link and whether it must open
 * externally. Every field has a getter except id, which appears only in toString.
 */
package com.alrobex.wallet.ui.community;

import org.jetbrains.annotations.NotNull;

public final class CommunityModel {
   private long id;

   private int imgRes;

   @NotNull
   private String name;

   @NotNull
   private String link;

   private boolean forceOpenExternal;

   public final boolean isForceOpenExternal() {
      return this.forceOpenExternal;
   }

   public final int getImgRes() {
      return this.imgRes;
   }

   @NotNull
   public final String getName() {
      return this.name;
   }

   @NotNull
   public final String getLink() {
      return this.link;
   }

   @Override
   @NotNull
   public String toString() {
      return "CommunityModel(id=" + this.id + ", imgRes=" + this.imgRes + ", name='" + this.name + "', link='" + this.link + "', forceOpenExternal=" + this.forceOpenExternal + ')';
   }

   /**
    * Sets name and link to empty strings so the NotNull fields hold a value even when this
    * constructor is used on its own.
    */
   public CommunityModel() {
      super();
      this.name = "";
      this.link = "";
   }

   /**
    * Chains to the no-arg constructor, then overwrites every field. The flag comes before the link
    * in the parameter order.
    */
   public CommunityModel(long id, int imgRes, @NotNull String name, boolean forceOpenExternal, @NotNull String link) {
      this();
      this.id = id;
      this.imgRes = imgRes;
      this.name = name;
      this.forceOpenExternal = forceOpenExternal;
      this.link = link;
   }
}
