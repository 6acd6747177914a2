/*
 * Holds the inputs for a class-report request: class id, type (81 unless given) and optional
 * content.
 */
package com.gardenor.baseclass.socket.material;

import com.gardenor.baseclass.socket.core.PacketHeader;

import e.j.b.e.network.NetworkState;

public class UpdateMaterInfoBean extends PacketHeader {
    /**
     * The class id is read from NetworkState at construction, not at send time.
     */
    public long classId = NetworkState.getClassId();
    public int type = 81;
    public String content;

    public UpdateMaterInfoBean() {
    }

    public UpdateMaterInfoBean(int type) {
        this.type = type;
    }
}
