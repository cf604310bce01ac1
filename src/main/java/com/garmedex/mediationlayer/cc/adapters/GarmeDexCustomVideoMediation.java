/*
 * A subclass of the video mediation that only changes the network id. getMobusiNetwork and getName
 * return the same constant, so loading and reporting use one number.
 */
package com.garmedex.mediationlayer.cc.adapters;

/**
 * The custom-campaign network (1011): campaign videos from the campaign endpoint, shown through
 * AdsVideo. Created by reflection from ClazzesMediation's name.
 */
public final class GarmeDexCustomVideoMediation extends GarmeDexVideoMediation {

    /**
     * Creation by reflection needs a public no-arg constructor, so this one must stay.
     */
    public GarmeDexCustomVideoMediation() {
        super();
    }

    @Override
    protected int getMobusiNetwork() {
        return NoGarmeDexMediation.NETWORK_CUSTOM;
    }

    @Override
    public int getName() {
        return NoGarmeDexMediation.NETWORK_CUSTOM;
    }
}
