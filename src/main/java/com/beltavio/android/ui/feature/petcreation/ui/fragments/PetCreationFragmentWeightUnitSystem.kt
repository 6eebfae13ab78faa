/*
 * Reads the weight unit system from the current user in the DatabaseService singleton on each
 * call, with no caching.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import com.beltavio.android.commons.data.common.UnitSystem
import com.beltavio.android.commons.data.dbaccess.DatabaseService

internal object PetCreationFragmentWeightUnitSystem : Function0<UnitSystem> {
    override fun invoke(): UnitSystem = DatabaseService.getInstance().user.weightUnitSystem
}
