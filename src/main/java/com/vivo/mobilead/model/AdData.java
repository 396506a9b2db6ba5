package com.vivo.mobilead.model;

/** The SDK's ad config under the name AdModelHelper and RequestTask use: ResponseModel. */
public class AdData extends AdModel {
}
