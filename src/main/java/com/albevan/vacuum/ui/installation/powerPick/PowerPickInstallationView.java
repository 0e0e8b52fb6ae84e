/*
 * Defines the installation screen's contract: it accepts its presenter and is rebuilt from an
 * initialization DTO.
 */
package com.albevan.vacuum.ui.installation.powerPick;

public interface PowerPickInstallationView {

    void setPresenter(PowerPickInstallationPresenter installationPresenter);

    void initialize(PowerPickViewInitializationDto dto, PowerPickInstallationPresenter powerPickInstallationPresenter);

}
