package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

/**
 * The markets that support signing up in the app (built by SignUpListDeserializer).
 */
public class SignUpListDTO {
    private final List<SignUpDTO> signUpDTOs;

    public SignUpListDTO(List<SignUpDTO> signUpDTOs) {
        this.signUpDTOs = signUpDTOs;
    }

    public List<SignUpDTO> getSignUpDTOs() {
        return signUpDTOs;
    }
}
