/*
 * Turns breed selection events into view calls: breed lists become adapter rows with a name,
 * joined alternative names and a drawable id, and added breeds become chips with a vector avatar.
 * Drawable ids are resolved by resource name once per pet type and breed, then cached while the
 * renderer lives. The remaining methods forward to the view, with the breed-limit error turned
 * into a localized string.
 */
package com.beltavio.android.ui.feature.breedselection.view.renderer

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.pchmn.materialchips.model.ChipInterface
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.breedselection.BreedSelection
import com.beltavio.android.ui.feature.breedselection.data.BreedInfo
import com.beltavio.android.ui.feature.breedselection.data.BreedSelection as BreedSelectionItem
import com.beltavio.android.ui.feature.breedselection.view.view.BreedAdapter
import com.beltavio.android.utils.context.BeltavioUtils
import java.util.Locale

class BreedSelectionRenderer(val view: BreedSelection.View, val context: Context) : BreedSelection.Renderer {

    /**
     * Upper-cased default language code, e.g. "de" becomes "DE", used as the key into each breed's
     * localizations; read once, so later locale changes are not seen.
     */
    private val language = Locale.getDefault().language.toUpperCase(Locale.US)
    private val packagename = BeltavioUtils.getAppContext().packageName
    /**
     * Keyed by petTypeIdentifier plus breedId; fallback ids are cached too, so a missing image is
     * looked up only once.
     */
    private val breedDrawableIdCache = mutableMapOf<String, Int>()

    override fun addBreed(breedInfo: BreedSelectionItem, petType: PetType) {
        // The created drawable may be null, and BreedChip accepts a nullable avatar.
        val vectorDrawableCompat =
            VectorDrawableCompat.create(context.resources, getBreedDrawable(breedInfo.breedInfo.id, petType), null)
        view.addBreed(BreedChip(breedInfo, vectorDrawableCompat))
    }

    override fun closeView() {
        view.closeView()
    }

    override fun hideSaveIcon() {
        view.hideConfirmIcon()
    }

    override fun removeBreed(breedId: String) {
        view.removeBreed(breedId)
    }

    override fun showBreedLimitReachedError() {
        view.showErrorText(context.getString(R.string.error_only4breedsallowed))
    }

    override fun showBreedSelectionConfirmed(selectedBreeds: List<String>) {
        view.handleConfirmSelection(selectedBreeds)
    }

    private fun getBreedDrawable(breedId: String, pettype: PetType) : Int {
        val (idOfNoPicFound, petTypeIdentifier) = BreedInfo.getResourceInfos(pettype)
        // Looks up the drawable by name, falling back to the pet type's default image
        val breedDrawable by lazy {
            // getIdentifier returns 0 when no drawable has that name; both 0 and a thrown
            // exception fall back to idOfNoPicFound.
            val identifier = try {
                BeltavioUtils.getAppContext().resources.getIdentifier("$petTypeIdentifier$breedId", "drawable", packagename)
            } catch (e: Exception) {
                null
            }
            identifier?.takeIf { it != 0 } ?: idOfNoPicFound
        }
        // The lazy block runs only on a cache miss, so hits skip the name lookup.
        return breedDrawableIdCache.getOrPut("$petTypeIdentifier$breedId") { breedDrawable }
    }

    override fun showBreeds(breeds: List<BreedSelectionItem>, petType: PetType) {
        val updatedList = mutableListOf<BreedAdapter.BreedElement>()
        // Adds the current language's names to the general alternatives with ", ", e.g. ["A"] and
        // ["B"] give "A, B"; with neither the result is "", which the adapter hides.
        val alternativeNames: (BreedInfo) -> String = {
            (it.alternatives + (it.localizations[language] ?: emptyList())).joinToString()
        }
        breeds.forEach { elem ->
            updatedList.add(BreedAdapter.BreedElement(elem.breedInfo.id, elem.breedInfo.name, alternativeNames(elem.breedInfo), getBreedDrawable(elem.breedInfo.id, petType), elem.isSelected))
        }

        view.showBreeds(updatedList)
    }

    override fun showSaveIcon() {
        view.showConfirmIcon()
    }

    /**
     * The breed id doubles as the chip id, and the name serves as both label and info.
     */
    private class BreedChip(val breedInfo: BreedSelectionItem, val breedDrawable: Drawable?) : ChipInterface{
        override fun getAvatarDrawable(): Drawable? {
            return breedDrawable
        }

        override fun getAvatarUri() = null

        override fun getLabel() = breedInfo.breedInfo.name

        override fun getId() = breedInfo.breedInfo.id

        override fun getInfo() = breedInfo.breedInfo.name
    }

}
