package online.alletra.simamia.domain.repository

import online.alletra.simamia.domain.model.BusinessTypePreset

/**
 * Domain repository interface for the onboarding process.
 * Provides methods to track onboarding completion status and apply business presets.
 */
interface OnboardingRepository {
    /**
     * Checks whether the onboarding flow has been previously completed.
     * @return True if onboarding is finished, false otherwise.
     */
    suspend fun isOnboardingFinished(): Boolean

    /**
     * Sets the onboarding completion status.
     * @param finished True to mark onboarding as complete, false to reset it.
     */
    suspend fun setOnboardingFinished(finished: Boolean)

    /**
     * Retrieves the available business type presets.
     * @return List of [BusinessTypePreset] objects.
     */
    suspend fun getBusinessTypePresets(): List<BusinessTypePreset>

    /**
     * Applies the selected preset together with the onboarding details.
     * @param preset The selected business type preset.
     * @param businessName The name of the user's business.
     * @param phone The business contact phone.
     * @param languageCode The user's preferred language code.
     */
    suspend fun applyPreset(
        preset: BusinessTypePreset,
        businessName: String,
        phone: String,
        languageCode: String,
    )
}
