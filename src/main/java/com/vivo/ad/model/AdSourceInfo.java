package com.vivo.ad.model;

/** A source as an ad configuration lists it: an AdSource. */
public class AdSourceInfo extends AdSource {
}
