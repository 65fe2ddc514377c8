/*
 * Builds a new BusinessLogic on every call, backed by a fresh repository from RepositoryLocator.
 */
package com.garrorex.barbershop.dependency_injection;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;

public class DomainModule {

    public static BusinessLogic getBusinesLogicInstance() {
        return new BusinessLogic(RepositoryLocator.getRepositoryInstance());
    }
}
