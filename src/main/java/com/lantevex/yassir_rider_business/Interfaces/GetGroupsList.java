/*
 * Single-method callback that receives a list of Group objects.
 */
package com.lantevex.yassir_rider_business.Interfaces;

import com.lantevex.yassir_rider_business.Models.Group;

import java.util.ArrayList;

public interface GetGroupsList {

    void groupList(ArrayList<Group> groups);
}
