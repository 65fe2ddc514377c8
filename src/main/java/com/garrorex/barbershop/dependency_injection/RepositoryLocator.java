/*
 * Package-private factory that returns a new Respository as the IRepository on every call.
 */
package com.garrorex.barbershop.dependency_injection;

import com.dorsalin.app_domain.businessLogic.IRepository;
import com.garrorex.barbershop.repositories.Respository;

class RepositoryLocator {

    static IRepository getRepositoryInstance() {
        return new Respository();
    }
}
