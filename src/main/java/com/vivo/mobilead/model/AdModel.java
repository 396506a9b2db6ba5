package com.vivo.mobilead.model;

/** The SDK's ad config under the name AdSlotSelector and AdRequestTask2 use: ResponseModel. */
public class AdModel extends ResponseModel {
}
